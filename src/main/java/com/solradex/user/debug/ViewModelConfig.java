/*
 * Runtime annotation on view-model fields that ViewModelOps reads. fieldName names the source
 * field, possibly as a dotted path, and fieldType selects scalar, nested-object or list copying.
 */
package com.solradex.user.debug;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * ClassName  : ViewModelConfig
 * Description: 系统层数据字段与界面展示层字段配置映射
 */
@Target({ElementType.FIELD})
@Retention(RetentionPolicy.RUNTIME)
public @interface ViewModelConfig {

    public enum FieldType {
        Normal,//普通赋值 默认为普通
        Model,//对象赋值
        List,//普通集合赋值
        ListModel//对象集合赋值
    }

    // Left empty, the annotated field's own name is used for lookup.
    String fieldName() default "";

    FieldType fieldType() default FieldType.Normal;
}
