package common;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/** Marks a subclass that the services client library itself may declare (see RestrictedInheritance). */
@Retention(RetentionPolicy.CLASS)
public @interface ClientLibraryAllowed {
}
