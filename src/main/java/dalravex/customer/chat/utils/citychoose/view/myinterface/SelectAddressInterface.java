/*
 * Declares three callbacks, each handing one string to the implementing class.
 */
package dalravex.customer.chat.utils.citychoose.view.myinterface;

public interface SelectAddressInterface {
    void setAreaString(String proviceString);

    void setGender(String cityString);

    void setTime(String areaString);

}
