// Stand-in for a library's runtime annotation on a Context class under its renamed name: a string resource and a length.
package annotations;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface TextInfo {
    int resText() default 0;

    int length() default 0;
}
