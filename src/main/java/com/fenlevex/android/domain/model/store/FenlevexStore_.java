/*
 * Provides one process-wide store object that extends FenlevexStore, fills its collaborator fields
 * from other singletons, and moves most overridden calls onto the Android main thread. Each
 * override checks whether the caller is already on the main looper's thread. If it is, the
 * superclass method runs directly. If not, the call is posted to mainHandler, so the caller
 * returns before the superclass method runs. queueBillingRequest is the exception: it is always
 * posted with a one-second delay, even from the main thread. Use getInstance to obtain the object,
 * because the constructor is private and only getInstance fills the inherited fields.
 */
package com.fenlevex.android.domain.model.store;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.fenlevex.android.Fenlevex_;
import com.fenlevex.android.analytics.FenlevexAnalytics_;
import com.fenlevex.android.billing.iab.IabResult;
import com.fenlevex.android.billing.iab.Inventory;
import com.fenlevex.android.billing.iab.Purchase;
import com.fenlevex.android.domain.UserDatabase_;
import com.fenlevex.android.server.ServerConfigDownloadService_;
import com.fenlevex.android.server.ServerConnection_;

import org.androidannotations.api.view.OnViewChangedNotifier;

public final class FenlevexStore_
    extends FenlevexStore
{

    /**
     * The shared singleton is created on the first getInstance call and then returned to every
     * later caller.
     */
    private static FenlevexStore_ instance;
    /**
     * This handler is bound to the main looper, so every Runnable posted here runs on the UI
     * thread in the order it was posted.
     */
    private Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * Holds the application context, never an Activity, so the long-lived singleton does not keep
     * a screen's context reachable.
     */
    private Context applicationContext;

    private FenlevexStore_(Context context) {
        applicationContext = context;
    }

    public static FenlevexStore_ getInstance(Context context) {
        if (instance == null) {
            // Clears the current OnViewChangedNotifier while the instance is built, so nothing
            // done during construction registers with a caller's scope. The previous notifier is
            // put back right after.
            OnViewChangedNotifier previousScope = OnViewChangedNotifier.replaceNotifier((OnViewChangedNotifier) null);
            instance = new FenlevexStore_(context.getApplicationContext());
            // Fills the inherited fields before the instance is published to callers; without this
            // call they would stay null.
            instance.queryInventory();
            OnViewChangedNotifier.replaceNotifier(previousScope);
        }
        return instance;
    }

    public static FenlevexStore_ getInstance_(Context context) {
        return getInstance(context);
    }

    /**
     * Assigns the inherited collaborator fields from their own singletons, passing each one the
     * application context; Fenlevex_ takes no context.
     */
    private void queryInventory() {
        app = Fenlevex_.getInstance();
        context = applicationContext;
        serverConfigDownloadService = ServerConfigDownloadService_.getInstance(applicationContext);
        userDatabase = UserDatabase_.getInstance(applicationContext);
        serverConnection = ServerConnection_.getInstance(applicationContext);
        analytics = FenlevexAnalytics_.getInstance(applicationContext);
    }

    @Override
    public void notifyPurchaseFailed(final IabResult result) {
        // Every override below except queueBillingRequest uses this check. On the main thread the
        // call is synchronous; on any other thread it is only scheduled, so its effects are not
        // yet visible when this method returns.
        if (Thread.currentThread() == Looper.getMainLooper().getThread()) {
            super.notifyPurchaseFailed(result);
        } else {
            // The parameters are final so the anonymous Runnable can capture them; the deferred
            // call receives the same object references the caller passed.
            mainHandler.post(new Runnable() {


                @Override
                public void run() {
                    FenlevexStore_.super.notifyPurchaseFailed(result);
                }

            }
            );
        }
    }

    @Override
    public void showLoadingSpinner() {
        if (Thread.currentThread() == Looper.getMainLooper().getThread()) {
            super.showLoadingSpinner();
        } else {
            mainHandler.post(new Runnable() {


                @Override
                public void run() {
                    FenlevexStore_.super.showLoadingSpinner();
                }

            }
            );
        }
    }

    @Override
    public void applyInventory(final Inventory inventory) {
        if (Thread.currentThread() == Looper.getMainLooper().getThread()) {
            super.applyInventory(inventory);
        } else {
            mainHandler.post(new Runnable() {


                @Override
                public void run() {
                    FenlevexStore_.super.applyInventory(inventory);
                }

            }
            );
        }
    }

    @Override
    public void hideLoadingSpinner() {
        if (Thread.currentThread() == Looper.getMainLooper().getThread()) {
            super.hideLoadingSpinner();
        } else {
            mainHandler.post(new Runnable() {


                @Override
                public void run() {
                    FenlevexStore_.super.hideLoadingSpinner();
                }

            }
            );
        }
    }

    @Override
    public void onPurchaseRegistered(final Product product, final Purchase purchase, final boolean hasRestoredPurchases, final boolean wasNewPurchase) {
        if (Thread.currentThread() == Looper.getMainLooper().getThread()) {
            super.onPurchaseRegistered(product, purchase, hasRestoredPurchases, wasNewPurchase);
        } else {
            mainHandler.post(new Runnable() {


                @Override
                public void run() {
                    FenlevexStore_.super.onPurchaseRegistered(product, purchase, hasRestoredPurchases, wasNewPurchase);
                }

            }
            );
        }
    }

    @Override
    public void checkUnregisteredProducts() {
        if (Thread.currentThread() == Looper.getMainLooper().getThread()) {
            super.checkUnregisteredProducts();
        } else {
            mainHandler.post(new Runnable() {


                @Override
                public void run() {
                    FenlevexStore_.super.checkUnregisteredProducts();
                }

            }
            );
        }
    }

    @Override
    public void runBillingRequest(final FenlevexBillingRequest request) {
        if (Thread.currentThread() == Looper.getMainLooper().getThread()) {
            super.runBillingRequest(request);
        } else {
            mainHandler.post(new Runnable() {


                @Override
                public void run() {
                    FenlevexStore_.super.runBillingRequest(request);
                }

            }
            );
        }
    }

    @Override
    public void close() {
        if (Thread.currentThread() == Looper.getMainLooper().getThread()) {
            super.close();
        } else {
            mainHandler.post(new Runnable() {


                @Override
                public void run() {
                    FenlevexStore_.super.close();
                }

            }
            );
        }
    }

    @Override
    public void restoreProduct(final Product product, final FenlevexStoreListener listener) {
        if (Thread.currentThread() == Looper.getMainLooper().getThread()) {
            super.restoreProduct(product, listener);
        } else {
            mainHandler.post(new Runnable() {


                @Override
                public void run() {
                    FenlevexStore_.super.restoreProduct(product, listener);
                }

            }
            );
        }
    }

    @Override
    public void purchaseProduct(final Activity activity, final Product product, final FenlevexStoreListener listener) {
        if (Thread.currentThread() == Looper.getMainLooper().getThread()) {
            super.purchaseProduct(activity, product, listener);
        } else {
            mainHandler.post(new Runnable() {


                @Override
                public void run() {
                    FenlevexStore_.super.purchaseProduct(activity, product, listener);
                }

            }
            );
        }
    }

    @Override
    public void onPurchaseRegistrationFailed(final Product product, final Purchase purchase) {
        if (Thread.currentThread() == Looper.getMainLooper().getThread()) {
            super.onPurchaseRegistrationFailed(product, purchase);
        } else {
            mainHandler.post(new Runnable() {


                @Override
                public void run() {
                    FenlevexStore_.super.onPurchaseRegistrationFailed(product, purchase);
                }

            }
            );
        }
    }

    @Override
    public void queueBillingRequest(final FenlevexBillingRequest request) {
        // Always deferred by 1000 ms, even on the main thread, so the superclass queueing runs at
        // least one second after this returns. Later calls get later due times, so requests keep
        // their calling order.
        mainHandler.postDelayed(new Runnable() {


            @Override
            public void run() {
                FenlevexStore_.super.queueBillingRequest(request);
            }

        }
        , 1000);
    }

}
