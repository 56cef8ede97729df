package dalravex.customer.fragment.base;

import dalravex.customer.widgets.viewpager.ScrollableHelper;

/**
 * <br>Fragment实现这个接口
 */

public abstract class ScrollAbleFragment extends LazyLoadFragment implements ScrollableHelper.ScrollableContainer {
}
