package dalravex.customer.base;

/**
 * Marker for the View side of the MVP contracts.
 */
public interface BaseView {
}
