/*
 * Two ways to turn data into a 32-character lowercase hexadecimal MD5 string. One works from raw
 * bytes and returns null on any failure; the other works from text and returns null for empty
 * input.
 */
package dalravex.customer.utils;

import android.text.TextUtils;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class MD5 {
	private MD5(){};
	
	public static final String getMessageDigest(byte[] buffer) {
		char hexDigits[] = { '0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'a', 'b', 'c', 'd', 'e', 'f' };
		try {
			MessageDigest mdTemp = MessageDigest.getInstance("MD5");
			mdTemp.update(buffer);
			byte[] md = mdTemp.digest();
			int j = md.length;
			char str[] = new char[j * 2];
			int k = 0;
			for (int i = 0; i < j; i++) {
				byte byte0 = md[i];
				// For byte 0xAB (-85), widening gives 0xFFFFFFAB; >>> 4 and & 0xf then yield 0xA,
				// and the low nibble is 0xB, producing 'a','b', with the mask dropping the sign
				// bits.
				str[k++] = hexDigits[byte0 >>> 4 & 0xf];
				str[k++] = hexDigits[byte0 & 0xf];
			}
			return new String(str);
		}
		catch (Exception e) {
			return null;
		}
	}

		//加密
		public static String encryption(String plainText) {
			if(TextUtils.isEmpty(plainText)){
				return null;
			}
			String re_md5=new String();
			try{
				MessageDigest digest= MessageDigest.getInstance("MD5");
				digest.update(plainText.getBytes());
				byte b[]=digest.digest();
				int i;
				StringBuffer buf=new StringBuffer("");
				for(int offset=0;offset<b.length;offset++){
					i=b[offset];
					// Adding 256 makes the byte unsigned and values below 16 get a leading zero,
					// so -1 becomes ff and 5 becomes 05.
					if(i<0){
						i+=256;
					}if(i<16){
						buf.append("0");
					}buf.append(Integer.toHexString(i));
				}re_md5=buf.toString();
			}catch (NoSuchAlgorithmException e){
				// If MD5 is unavailable, the empty string set at the start is returned, not null.
				e.printStackTrace();
			}return re_md5;

		}
}
