/*
 * Withdrawal arithmetic on amounts given as strings and doubles: a channel-dependent fee, a flat
 * 10 percent income tax and the resulting payout. Each result is rounded half-up through
 * BigDecimal and returned with one decimal place.
 */
package dalravex.customer.utils;

import android.text.TextUtils;

import com.yixia.camera.util.Log;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;

public class MoneyUtils {

    /**
     * 格式化double类型的数据
     * @param original 被格式化的double类型的数值
     * @param divisor 保留的小数位数
     * @return 被格式化后的，String类型的double
     */
    public static String formatDouble(double original, int divisor){
        if(divisor < 1){
            return "";
        }
        BigDecimal bigDecimal = BigDecimal.valueOf(original);
        bigDecimal = bigDecimal.setScale(divisor, BigDecimal.ROUND_HALF_UP);
        original=bigDecimal.doubleValue();
        // The #.0 pattern keeps exactly one fraction digit and no leading zero, so 0.5 formats as
        // .5; Locale.US fixes the separator to a dot so Double.parseDouble can read the result
        // back.
        DecimalFormat df = new DecimalFormat("#.0", DecimalFormatSymbols.getInstance(Locale.US));
        return df.format(original);
    }

    /**
     * 计算手续费
     * @param channelName 提现渠道
     * @param money 提现金额
     */
    public static double cashFee(String channelName, String money) {
        if (TextUtils.isEmpty(channelName) || TextUtils.isEmpty(money)) {
            return 0;
        }
        double m = Double.parseDouble(money);
        double fee = 4;
        // Only this one channel name gets the 2 percent fee, and every other channel pays 4; for
        // example, 500 gives 10, 50 rises to the floor of 2 and 2000 is capped at 25.
        if ("支付宝".equals(channelName)) {
            // 金额的2%，最低2，最高25
            fee = m * (double)0.02;
            com.yixia.camera.util.Log.i("fee", "money=" + m + "  fee=" +fee);
            double f = Math.max(2, fee);
            fee = Math.min(f, (double)25);
        }
        com.yixia.camera.util.Log.d("fee", "fee result="+Double.parseDouble(formatDouble(fee, 1)));
        return Double.parseDouble(formatDouble(fee, 1));
    }

    /**
     * 最终提现金额=总金额-手续费-缴税
     */
    public static double finalCashMoney(double taxAmount, double fee, String totalMoenry) {
        if (TextUtils.isEmpty(totalMoenry)) {
            return 0d;
        }
        double finalCash = Double.parseDouble(totalMoenry) - taxAmount - fee;
        // Tax and fee larger than the total yield 0 instead of a negative payout; for example,
        // total 100 with tax 10 and fee 2 gives 88.0.
        if (finalCash < 0) {
            finalCash = 0;
        }
        com.yixia.camera.util.Log.d("fee", "cash result="+Double.parseDouble(formatDouble(finalCash, 1)));
        return Double.parseDouble(formatDouble(finalCash, 1));
    }

    /**
     * 计算提现的所得税
     * @param money 要提现的金额
     * @return 计算好的所得税金额
     */
    public static double countIncomeTax(String money) {
        // There is no empty check here, so an empty string makes Double.parseDouble throw; an
        // input of 200 gives 20.0.
        return Double.parseDouble(formatDouble(0.1 * Double.parseDouble(money), 1));
    }
}
