/*
 * A reusable compose() step for BaseResponse observables; create() only saves writing the type
 * argument at the call site.
 */
package dalravex.customer.http;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * @des 请求在io线程执行，结果回到主线程，异常统一转换为ExceptionHandle.ResponseThrowable
 */
public class DefaultTransformer<T> implements Observable.Transformer<BaseResponse<T>, BaseResponse<T>> {

    public static <T> DefaultTransformer<T> create() {
        return new DefaultTransformer<>();
    }

    @Override
    public Observable<BaseResponse<T>> call(Observable<BaseResponse<T>> observable) {
        // onErrorResumeNext sits before observeOn, so errors are converted on the worker thread
        // and reach subscribers on the main thread already as ResponseThrowable.
        return observable.subscribeOn(Schedulers.io())
                .onErrorResumeNext(throwable -> Observable.error(ExceptionHandle.handleException(throwable)))
                .observeOn(AndroidSchedulers.mainThread());
    }
}
