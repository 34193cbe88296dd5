/*
 * Abstract RxJava Subscriber base that adds no members of its own.
 */
package observer;

import rx.Subscriber;

public abstract class ResultObserver<T> extends Subscriber<T> {
}
