package com.selretec.annotations;

import java.lang.annotation.Documented;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

import javax.inject.Qualifier;

/**
 * Binding annotation that the host binds for the injected classes.
 */
@Qualifier
@Documented
@Retention(RetentionPolicy.RUNTIME)
public @interface OpenHttps {
}
