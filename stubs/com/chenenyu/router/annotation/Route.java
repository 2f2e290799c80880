// Stand-in for chenenyu Router's @Route (the router is not served): the route paths of an
// activity. Kept at run time, since the stand-in Router reads it instead of a generated table.
package com.chenenyu.router.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface Route {
    String[] value();
}
