package dalravex.customer.base;

/**
 * Base of the presenters; V is the View interface of their contract (each presenter keeps its own
 * reference to it).
 */
public abstract class BasePresenter<V extends BaseView> {
}
