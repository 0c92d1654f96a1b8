/*
 * Rebuilds CollBookBean objects from a Parcel through the bean's Parcel constructor and allocates
 * arrays of the requested size for the platform.
 */
package com.valneria.novel.model.bean;

import android.os.Parcel;
import android.os.Parcelable;

final class CollBookBeanCreator implements Parcelable.Creator<CollBookBean> {
    @Override
    public CollBookBean createFromParcel(Parcel source) {
        return new CollBookBean(source);
    }

    @Override
    public CollBookBean[] newArray(int size) {
        return new CollBookBean[size];
    }
}
