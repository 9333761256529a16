/*
 * A process-wide singleton that tells registered screens when addresses have been added, edited or
 * deleted. The observer list is static, so registrations last until an observer unregisters
 * itself. notifyAddressObservers calls each observer synchronously, on the caller's thread, in the
 * order they registered.
 */
package cn.evmerix.nuojiali.ui.mine.address;

import java.util.ArrayList;
import java.util.List;

/**
 * 当地址有修改、删除的操作时，通知
 */

public class AddressObservable {
    private static AddressObservable mAddressObservable = new AddressObservable();
    private static List<AddressObserver> mAddressObserverList = new ArrayList<AddressObserver>();

    private AddressObservable() {

    }

    public static AddressObservable getInstance() {
        return mAddressObservable;
    }

    public void registerObserver(AddressObserver addressObserver) {
        // Null and duplicate registrations are ignored, so each observer is called at most once
        // per broadcast.
        if(addressObserver != null && !mAddressObserverList.contains(addressObserver)) {
            mAddressObserverList.add(addressObserver);
        }
    }

    public void unregisterObserver(AddressObserver addressObserver) {
        if(addressObserver != null && mAddressObserverList.contains(addressObserver)) {
            mAddressObserverList.remove(addressObserver);
        }
    }

    public void notifyAddressObservers() {
        // Observers are called in the order they registered.
        for(AddressObserver addressObserver : mAddressObserverList) {
            addressObserver.notifyAddressDataChange();
        }
    }

    public interface AddressObserver {
        void notifyAddressDataChange();
    }
}
