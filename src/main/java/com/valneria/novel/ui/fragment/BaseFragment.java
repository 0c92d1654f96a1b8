/*
 * Gives subclasses one lazily created CompositeDisposable that collects their Rx subscriptions and
 * is cleared when the fragment detaches.
 */
package com.valneria.novel.ui.fragment;

import android.support.v4.app.Fragment;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

public class BaseFragment extends Fragment {
    protected CompositeDisposable subscriptions;

    public void addSubscription(Disposable subscription) {
        if (this.subscriptions == null) {
            this.subscriptions = new CompositeDisposable();
        }
        this.subscriptions.add(subscription);
    }

    @Override
    public void onDetach() {
        super.onDetach();
        if (this.subscriptions != null) {
            // clear() disposes the held subscriptions but keeps the container usable, so
            // addSubscription still works after a later attach.
            this.subscriptions.clear();
        }
    }
}
