/*
 * Holds the resource id whose string getServiceStatus looks up.
 */
package app.playservices;

public final class ThemeIds {

    public static final int themeId = 2131558430;
}
