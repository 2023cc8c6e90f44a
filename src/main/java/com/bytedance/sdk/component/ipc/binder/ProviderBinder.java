/*
 * Lets a process reach the SDK's provider either directly or over Binder. Stub is the serving
 * side: it registers itself under DESCRIPTOR, and onTransact reads each call's arguments from the
 * Parcel and writes the result. Proxy is the calling side: each method writes the interface token,
 * the uri string and its arguments in the order onTransact reads them, sends the transaction and
 * reads the reply. asInterface picks between the two, so callers code against ProviderBinder
 * alone.
 */
package com.bytedance.sdk.component.ipc.binder;

import android.content.ContentValues;
import android.net.Uri;
import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** The SDK's provider across processes: Stub serves it from a Binder, asInterface reaches it (in this process or by transactions). */
public interface ProviderBinder extends com.bytedance.sdk.component.eventlog.api.ProviderBinder {
    /**
     * Must be the same string on both sides: Proxy writes it as the interface token and onTransact
     * checks it.
     */
    String DESCRIPTOR = "com.bytedance.sdk.component.ipc.binder.ProviderBinder";

    abstract class Stub extends Binder implements ProviderBinder {
        /**
         * Codes 1 to 5, since FIRST_CALL_TRANSACTION is 1. Proxy and onTransact must agree on
         * them, and a new code must fall inside the range check in onTransact, or it is passed on
         * to Binder.
         */
        static final int RESOLVE = FIRST_CALL_TRANSACTION, INSERT = RESOLVE + 1, UPDATE = RESOLVE + 2, DELETE = RESOLVE + 3, QUERY = RESOLVE + 4;

        public Stub() {
            // Registers this object so that queryLocalInterface(DESCRIPTOR) returns it within the
            // same process.
            attachInterface(this, DESCRIPTOR);
        }

        public static ProviderBinder asInterface(IBinder binder) {
            if (binder == null) {
                return null;
            }
            // In the serving process this finds the Stub itself, so calls skip transactions;
            // elsewhere it is null and a Proxy wraps the binder.
            android.os.IInterface local = binder.queryLocalInterface(DESCRIPTOR);
            return local instanceof ProviderBinder ? (ProviderBinder) local : new Proxy(binder);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        @Override
        protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            // Codes outside 1..5 go to Binder, which handles its own system transactions such as
            // the interface query.
            if (code < RESOLVE || code > QUERY) {
                return super.onTransact(code, data, reply, flags);
            }
            // Throws SecurityException when the caller's token differs from DESCRIPTOR.
            data.enforceInterface(DESCRIPTOR);
            // Every call starts with the uri string, as Proxy.start writes it.
            Uri uri = Uri.parse(data.readString());
            // The no-exception header goes first because Proxy.call reads it with readException
            // before the result.
            reply.writeNoException();
            switch (code) {
                case RESOLVE:
                    reply.writeString(resolveValue(uri));
                    break;
                case INSERT:
                    // insert returns nothing, so its reply holds only the no-exception header.
                    insert(uri, (ContentValues) data.readParcelable(ContentValues.class.getClassLoader()));
                    break;
                case UPDATE:
                    // Java evaluates arguments left to right, so the values, the selection and the
                    // selection args are read in the order Proxy.update wrote them.
                    reply.writeInt(update(uri, (ContentValues) data.readParcelable(ContentValues.class.getClassLoader()), data.readString(), data.createStringArray()));
                    break;
                case DELETE:
                    reply.writeInt(delete(uri, data.readString(), data.createStringArray()));
                    break;
                default:
                    // The default case is QUERY, the only code left after the range check. Its
                    // arguments are read in Proxy.query's order: columns, selection, args, sort
                    // order.
                    Map<String, List<String>> map = query(uri, data.createStringArray(), data.readString(), data.createStringArray(), data.readString());
                    Bundle bundle = new Bundle();
                    if (map != null) {
                        for (Map.Entry<String, List<String>> e : map.entrySet()) {
                            // Each list is copied into an ArrayList because a Bundle stores string
                            // lists only as ArrayList.
                            bundle.putStringArrayList(e.getKey(), new ArrayList<>(e.getValue()));
                        }
                    }
                    // A null map is sent as a null bundle and an empty map as an empty one, so the
                    // caller can tell the two apart.
                    reply.writeBundle(map == null ? null : bundle);
                    break;
            }
            // True tells Binder the code was handled.
            return true;
        }

        /** Reaches a provider in another process by transactions. */
        static class Proxy implements ProviderBinder {
            private final IBinder remote;

            Proxy(IBinder remote) {
                this.remote = remote;
            }

            @Override
            public IBinder asBinder() {
                return remote;
            }

            /**
             * Sends synchronously (flags 0) and recycles the request parcel whatever happens.
             * readException rethrows an exception the serving side reported, and the caller reads
             * and recycles the returned reply.
             */
            private Parcel call(int code, Uri uri, Parcel data) throws RemoteException {
                Parcel reply = Parcel.obtain();
                try {
                    remote.transact(code, data, reply, 0);
                    reply.readException();
                    return reply;
                } finally {
                    data.recycle();
                }
            }

            /**
             * Every request parcel starts with the interface token and then the uri string, which
             * onTransact checks and reads first.
             */
            private static Parcel start(Uri uri) {
                Parcel data = Parcel.obtain();
                data.writeInterfaceToken(DESCRIPTOR);
                data.writeString(uri.toString());
                return data;
            }

            @Override
            public String resolveValue(Uri uri) throws RemoteException {
                Parcel reply = call(RESOLVE, uri, start(uri));
                String value = reply.readString();
                reply.recycle();
                return value;
            }

            @Override
            public void insert(Uri uri, ContentValues values) throws RemoteException {
                Parcel data = start(uri);
                // writeParcelable writes the class name with the values, so readParcelable on the
                // other side can rebuild them.
                data.writeParcelable(values, 0);
                call(INSERT, uri, data).recycle();
            }

            @Override
            public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) throws RemoteException {
                Parcel data = start(uri);
                data.writeParcelable(values, 0);
                data.writeString(selection);
                data.writeStringArray(selectionArgs);
                Parcel reply = call(UPDATE, uri, data);
                int n = reply.readInt();
                reply.recycle();
                return n;
            }

            @Override
            public int delete(Uri uri, String selection, String[] selectionArgs) throws RemoteException {
                Parcel data = start(uri);
                data.writeString(selection);
                data.writeStringArray(selectionArgs);
                Parcel reply = call(DELETE, uri, data);
                int n = reply.readInt();
                reply.recycle();
                return n;
            }

            @Override
            public Map<String, List<String>> query(Uri uri, String[] columns, String selection, String[] selectionArgs, String sortOrder) throws RemoteException {
                Parcel data = start(uri);
                data.writeStringArray(columns);
                data.writeString(selection);
                data.writeStringArray(selectionArgs);
                data.writeString(sortOrder);
                Parcel reply = call(QUERY, uri, data);
                // The Bundle needs a class loader to unparcel its lists; the proxy's own loader is
                // used.
                Bundle bundle = reply.readBundle(getClass().getClassLoader());
                reply.recycle();
                // A null bundle means the provider returned null, and the caller gets null back
                // rather than an empty map.
                if (bundle == null) {
                    return null;
                }
                Map<String, List<String>> map = new HashMap<>();
                // Builds a new HashMap; each value is the list the bundle unparcelled for that
                // key.
                for (String key : bundle.keySet()) {
                    map.put(key, bundle.getStringArrayList(key));
                }
                return map;
            }
        }
    }
}
