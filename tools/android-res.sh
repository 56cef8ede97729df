#!/usr/bin/env bash
# Android resources for a Maven build: run by exec-maven-plugin in generate-sources (see pom.xml).
#
# Reads two files that maven-dependency-plugin:build-classpath wrote just before, in the same build:
#   <build>/aars-main.txt  every compile-scope AAR (transitive), ':'-separated, in Maven's order
#   <build>/aars-test.txt  every other AAR (Robolectric's androidx.test:monitor, espresso-idling-resource)
# and then:
#   1. unpacks each AAR into <build>/aars/{main,test}/NN-<file>/  (NN keeps Maven's order; file
#      names alone collide, e.g. android.arch.lifecycle:runtime vs android.arch.core:runtime)
#   2. unzips each AAR's classes.jar and libs/*.jar into <build>/classes (main AARs) or
#      <build>/test-classes (test AARs): folders already on javac's and surefire's class path
#   3. aapt package: R.java for the app package and for each AAR's manifest package
#      (--extra-packages, same ids) into <build>/generated-sources/r, plus the resource apk
#      <build>/resources.ap_ (binary AndroidManifest.xml, resources.arsc, res/, assets/)
#   4. writes <build>/test-classes/com/android/tools/test_config.properties, which Robolectric
#      reads from the test class path to find the resource apk, manifest and package
set -euo pipefail

if [ $# -ne 6 ]; then
  echo "usage: $0 MANIFEST RES_DIR ASSETS_DIR BUILD_DIR AAPT FRAMEWORK_RES_APK" >&2
  exit 2
fi
manifest=$1 app_res=$2 app_assets=$3 builddir=$4 aapt=$5 framework_res=$6

classes=$builddir/classes
test_classes=$builddir/test-classes
gen=$builddir/generated-sources/r
apk=$builddir/resources.ap_

command -v "$aapt" >/dev/null ||
  { echo "android-res: '$aapt' not found; run: apt-get install -y aapt android-framework-res" >&2; exit 1; }
[ -f "$framework_res" ] ||
  { echo "android-res: $framework_res missing; run: apt-get install -y android-framework-res" >&2; exit 1; }

manifest_package() {   # the package="..." attribute of <manifest>, wherever the line breaks fall
  tr '\n\r\t' '   ' < "$1" | sed -n 's/.*<manifest[^>]*[[:space:]]package="\([^"]*\)".*/\1/p'
}

res_args=()   # -S DIR for each main AAR that has resources, in Maven's order (aapt: first wins)
packages=()   # manifest package of each main AAR, for --extra-packages

# unpack LIST_FILE DEST_DIR CLASSES_DIR COLLECT(yes|no)
unpack() {
  local list=$1 dest=$2 out=$3 collect=$4 i=0 aar dir jar pkg
  local -a aars=()
  mkdir -p "$dest" "$out"
  [ -s "$list" ] && IFS=':' read -r -a aars <<< "$(tr -d '\n' < "$list")"
  for aar in "${aars[@]}"; do
    [ -n "$aar" ] || continue
    i=$((i + 1))
    dir=$dest/$(printf '%02d' "$i")-$(basename "$aar" .aar)
    if [ ! -f "$dir/.unpacked" ] || [ "$aar" -nt "$dir/.unpacked" ]; then
      rm -rf "$dir" && mkdir -p "$dir"
      (cd "$dir" && jar xf "$aar")
      for jar in "$dir/classes.jar" "$dir"/libs/*.jar; do
        if [ -f "$jar" ]; then (cd "$out" && jar xf "$jar"); fi
      done
      rm -f "$out/META-INF/MANIFEST.MF"
      touch "$dir/.unpacked"
    fi
    if [ "$collect" = yes ]; then
      if [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then res_args+=(-S "$dir/res"); fi
      pkg=$(manifest_package "$dir/AndroidManifest.xml")
      if [ -n "$pkg" ]; then packages+=("$pkg"); fi
    fi
  done
}

unpack "$builddir/aars-main.txt" "$builddir/aars/main" "$classes" yes
unpack "$builddir/aars-test.txt" "$builddir/aars/test" "$test_classes" no

# two AARs may share a package (support-vector-drawable, animated-vector-drawable)
# the app's code also reads com.netease.nim.uikit.R (the UIKit stand-in's resources live in the app)
extra=$(printf '%s\n' "${packages[@]}" com.netease.nim.uikit | sort -u | paste -sd: -)
app_args=()
if [ -d "$app_res" ]; then app_args+=(-S "$app_res"); fi      # first: the app overrides libraries
if [ -d "$app_assets" ]; then app_args+=(-A "$app_assets"); fi

rm -rf "$gen" && mkdir -p "$gen"
"$aapt" package -f -m --auto-add-overlay \
  -M "$manifest" \
  -I "$framework_res" \
  "${app_args[@]}" "${res_args[@]}" \
  --extra-packages "$extra" \
  -J "$gen" \
  -F "$apk"

mkdir -p "$test_classes/com/android/tools"
cat > "$test_classes/com/android/tools/test_config.properties" <<PROPS
# written by tools/android-res.sh; Robolectric 4.18.1 reads these three keys
android_resource_apk=$apk
android_merged_manifest=$manifest
android_custom_package=$(manifest_package "$manifest")
PROPS
echo "android-res: $(( ${#res_args[@]} / 2 )) AAR res dirs; R for $(manifest_package "$manifest") and $(printf '%s\n' "${packages[@]}" | sort -u | wc -l) library packages; $apk"
