package common;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/** Marks a subclass that a testing fake may declare (see RestrictedInheritance). */
@Retention(RetentionPolicy.CLASS)
public @interface TestingFakeAllowed {
}
