// Stand-in for androidx.core's NotificationCompat (served only as an AAR): the builder members the app calls, under the
// short names its code uses, each passing through to android.app.Notification.Builder.
package androidx.core.app;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.Context;

public class NotificationCompat {

    public abstract static class Style {
        abstract Notification.Style platform();
    }

    public static class BigTextStyle extends Style {
        private final Notification.BigTextStyle style = new Notification.BigTextStyle();

        /** bigText */
        public BigTextStyle q(CharSequence text) {
            style.bigText(text);
            return this;
        }

        @Override
        Notification.Style platform() {
            return style;
        }
    }

    @SuppressWarnings("deprecation")
    public static class Builder {
        private final Notification.Builder builder;

        public Builder(Context context) {
            builder = new Notification.Builder(context);
        }

        /** setLocalOnly */
        public Builder t(boolean localOnly) {
            builder.setLocalOnly(localOnly);
            return this;
        }

        /** setAutoCancel */
        public Builder l(boolean autoCancel) {
            builder.setAutoCancel(autoCancel);
            return this;
        }

        /** setContentTitle */
        public Builder p(CharSequence title) {
            builder.setContentTitle(title);
            return this;
        }

        public Builder setStyle(Style style) {
            builder.setStyle(style.platform());
            return this;
        }

        /** setSmallIcon */
        public Builder v(int icon) {
            builder.setSmallIcon(icon);
            return this;
        }

        /** setPriority */
        public Builder u(int priority) {
            builder.setPriority(priority);
            return this;
        }

        public Builder addAction(int icon, CharSequence title, PendingIntent intent) {
            builder.addAction(icon, title, intent);
            return this;
        }

        /** setContentIntent */
        public Builder n(PendingIntent intent) {
            builder.setContentIntent(intent);
            return this;
        }

        /** setTicker */
        public Builder x(CharSequence ticker) {
            builder.setTicker(ticker);
            return this;
        }

        /** setWhen */
        public Builder y(long when) {
            builder.setWhen(when);
            return this;
        }

        /** setContentText */
        public Builder o(CharSequence text) {
            builder.setContentText(text);
            return this;
        }

        /** setChannelId */
        public Builder m(String channelId) {
            builder.setChannelId(channelId);
            return this;
        }

        /** build */
        public Notification b() {
            return builder.build();
        }
    }
}
