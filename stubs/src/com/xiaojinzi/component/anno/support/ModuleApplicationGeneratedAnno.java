// Stand-in for the component library's @ModuleApplicationGeneratedAnno: marks code that its annotation processor generated.
package com.xiaojinzi.component.anno.support;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.CLASS)
@Target(ElementType.TYPE)
public @interface ModuleApplicationGeneratedAnno {
}
