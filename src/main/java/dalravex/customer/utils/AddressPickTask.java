/*
 * Loads province, city and county data off the main thread. Then, on the main thread, it builds a
 * two- or three-wheel linked picker that is filled from that data and preselected by name. The
 * setters must be called before execute. The names passed to execute are stored in doInBackground
 * and read in onPostExecute. A caller-owned list passed through setAddressData acts as a cache: a
 * filled list skips the asset, and an empty one is filled from the loaded data. Picks are mapped
 * back to the area objects and reported through Callback; a load that yields nothing reports a
 * failure instead.
 */
package dalravex.customer.utils;

import android.app.Activity;
import android.os.AsyncTask;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.google.gson.reflect.TypeToken;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

import cn.qqtheme.framework.entity.Area;
import cn.qqtheme.framework.entity.City;
import cn.qqtheme.framework.entity.County;
import cn.qqtheme.framework.entity.Province;
import cn.qqtheme.framework.picker.LinkagePicker;

/**
 * Loads the province/city/county list (from the list given with setAddressData when it is filled,
 * else from the asset city.json, which then fills that list) off the main thread, then shows a
 * linked picker preselected on the names passed to execute(province, city[, county]). Names match
 * by prefix, so "浙江" selects "浙江省".
 * <p>
 * city.json: [{"areaId":"330000","areaName":"浙江省","cities":[{"areaId":"330100",
 * "areaName":"杭州市","counties":[{"areaId":"330106","areaName":"西湖区"}]}]}]
 */
public class AddressPickTask extends AsyncTask<String, Void, ArrayList<Province>> {

    private static final String ADDRESS_ASSET = "city.json";

    private final Activity activity;
    private Callback callback;
    private boolean hideProvince = false;
    private boolean hideCounty = false;
    private List<Province> addressData;
    private String selectedProvince = "";
    private String selectedCity = "";
    private String selectedCounty = "";

    public AddressPickTask(Activity activity) {
        this.activity = activity;
    }

    public void setHideProvince(boolean hideProvince) {
        this.hideProvince = hideProvince;
    }

    public void setHideCounty(boolean hideCounty) {
        this.hideCounty = hideCounty;
    }

    public void setCallback(Callback callback) {
        this.callback = callback;
    }

    /**
     * A list kept between tasks: used when it holds data, filled after a load otherwise.
     */
    public void setAddressData(List<Province> addressData) {
        this.addressData = addressData;
    }

    @Override
    protected ArrayList<Province> doInBackground(String... params) {
        // Missing arguments keep the empty defaults. indexOf treats an empty name as no match, so
        // that wheel starts at index 0.
        if (params != null) {
            if (params.length > 0) selectedProvince = params[0];
            if (params.length > 1) selectedCity = params[1];
            if (params.length > 2) selectedCounty = params[2];
        }
        if (addressData != null && !addressData.isEmpty()) {
            // Copied into a new ArrayList because the task's result type is ArrayList, while the
            // cached list may be any List.
            return new ArrayList<>(addressData);
        }
        InputStream in = null;
        try {
            in = activity.getAssets().open(ADDRESS_ASSET);
            ArrayList<Province> data = new Gson().fromJson(new InputStreamReader(in, "UTF-8"),
                    new TypeToken<ArrayList<Province>>() {
                    }.getType());
            // Gson returns null for an empty asset. That null becomes an empty list, so
            // onPostExecute reports a failure.
            return data != null ? data : new ArrayList<Province>();
        } catch (IOException | JsonParseException e) {
            e.printStackTrace();
            // Read and parse errors also end as an empty list and take the same failure path as
            // missing data.
            return new ArrayList<>();
        } finally {
            if (in != null) {
                try {
                    in.close();
                } catch (IOException ignored) {
                }
            }
        }
    }

    @Override
    protected void onPostExecute(final ArrayList<Province> result) {
        if (result == null || result.isEmpty()) {
            if (callback != null) {
                callback.onAddressInitFailed();
            }
            return;
        }
        // Fills the caller's list only while it is still empty, so the next task built with that
        // list skips reading the asset.
        if (addressData != null && addressData.isEmpty()) {
            addressData.addAll(result);
        }
        // No picker is built for an activity that is closing; the cache above is still filled
        // first.
        if (activity.isFinishing()) {
            return;
        }
        // With the province hidden, the wheels are the cities and counties of the given province.
        final int fixedProvince = hideProvince ? Math.max(0, indexOf(result, selectedProvince)) : -1;
        LinkagePicker picker = new LinkagePicker(activity, new LinkagePicker.DataProvider() {
            @Override
            public boolean isOnlyTwo() {
                // Two wheels when either level is hidden. With both flags set, the province branch
                // wins, so the wheels are cities and counties.
                return hideProvince || hideCounty;
            }

            @Override
            public List<String> provideFirstData() {
                return hideProvince ? names(result.get(fixedProvince).getCities()) : names(result);
            }

            @Override
            public List<String> provideSecondData(int firstIndex) {
                if (hideProvince) {
                    return names(result.get(fixedProvince).getCities().get(firstIndex).getCounties());
                }
                return names(result.get(firstIndex).getCities());
            }

            @Override
            public List<String> provideThirdData(int firstIndex, int secondIndex) {
                // Reached only in three-wheel mode, where neither level is hidden, so firstIndex
                // is a province index.
                return names(result.get(firstIndex).getCities().get(secondIndex).getCounties());
            }
        });
        WheelPickerUtils.initPickerStyle(picker);
        int p = Math.max(0, indexOf(result, selectedProvince));
        List<City> cities = result.get(hideProvince ? fixedProvince : p).getCities();
        int c = Math.max(0, indexOf(cities, selectedCity));
        // Example: execute("浙江", "杭州") leaves the county empty, so k is 0. A province without
        // cities also gives 0, rather than calling get on an empty list.
        int k = cities.isEmpty() ? 0 : Math.max(0, indexOf(cities.get(c).getCounties(), selectedCounty));
        if (hideProvince) {
            picker.setSelectedIndex(c, k);
        } else {
            picker.setSelectedIndex(p, c, k);
        }
        picker.setOnStringPickListener(new LinkagePicker.OnStringPickListener() {
            @Override
            public void onPicked(String first, String second, String third) {
                if (callback == null) {
                    return;
                }
                Province province;
                City city;
                County county = null;
                if (hideProvince) {
                    province = result.get(fixedProvince);
                    // Exact matching is enough here because the wheel strings are the area names
                    // produced by names().
                    city = find(province.getCities(), first);
                    if (city != null) {
                        county = find(city.getCounties(), second);
                    }
                } else {
                    province = find(result, first);
                    city = province == null ? null : find(province.getCities(), second);
                    if (!hideCounty && city != null) {
                        county = find(city.getCounties(), third);
                    }
                }
                // Nothing is reported unless both province and city resolve. County stays null
                // when the county wheel is hidden or no county matches.
                if (province != null && city != null) {
                    callback.onAddressPicked(province, city, county);
                }
            }
        });
        picker.show();
    }

    private static List<String> names(List<? extends Area> areas) {
        List<String> names = new ArrayList<>();
        if (areas != null) {
            for (Area area : areas) {
                names.add(area.getAreaName());
            }
        }
        return names;
    }

    private static int indexOf(List<? extends Area> areas, String name) {
        if (areas == null || name == null || name.length() == 0) {
            return -1;
        }
        for (int i = 0; i < areas.size(); i++) {
            String areaName = areas.get(i).getAreaName();
            // Matches by prefix in both directions: "浙江" finds 浙江省, and "浙江省" finds an area named
            // 浙江. The first match in list order wins.
            if (areaName != null && (areaName.startsWith(name) || name.startsWith(areaName))) {
                return i;
            }
        }
        return -1;
    }

    private static <T extends Area> T find(List<T> areas, String name) {
        if (areas == null || name == null) {
            return null;
        }
        for (T area : areas) {
            if (name.equals(area.getAreaName())) {
                return area;
            }
        }
        return null;
    }

    public interface Callback {

        void onAddressInitFailed();

        void onAddressPicked(Province province, City city, County county);
    }
}
