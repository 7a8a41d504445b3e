// Stand-in for the APM agent's annotation that records which rewriter version and features
// (crash, interaction, web view) the agent was built against.
package com.ixreza.agent.android.instrumentation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface ClassRewriter {
    boolean crash() default false;

    boolean interact() default false;

    boolean webview() default false;

    String version() default "";

    String releaseDate() default "";

    String packDate() default "";
}
