// Stand-in for the component library's @ServiceAnno: the service interfaces that a class implements. Kept at run
// time: ModuleApplicationImpl reads it to register the class with ServiceManager.
package com.xiaojinzi.component.anno;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface ServiceAnno {
    Class<?>[] value();

    boolean singleTon() default true;
}
