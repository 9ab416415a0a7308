/*
 * Copies data from a source model object into a view-model object by reflection. setViewModel goes
 * through the view model's declared fields and picks, for each one, the source name (its own name
 * or the @ViewModelConfig name, which may be dotted). setField then walks that path through the
 * source and binds the value by FieldType: dataItemBind converts scalars, Model recurses into a
 * nested object, and List or ListModel copy elements through setDataList. Only fields declared
 * directly on each class are seen, not inherited ones. An exception stops the whole mapping, and
 * ConvertData logs it while keeping the fields already copied.
 */
package com.solradex.user.debug;

import com.zenrefen.library.component.logger.Logger;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Modifier;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Date;

/**
 * ClassName  : ViewModelOps
 */
public class ViewModelOps {

    /**
     * Lazily created shared instance; the class keeps no other state.
     */
    private static ViewModelOps viewModelOps;

    public static ViewModelOps getInstance() {
        if (viewModelOps == null) {
            viewModelOps = new ViewModelOps();
        }
        return viewModelOps;
    }

    /**
     * 系统数据模型映射到界面展示层
     *
     * @param serviceModel             系统数据模型
     * @param viewModeFieldType 界面展示层模型类型
     * @param <T>               界面展示层类型
     * @return objectViewModel 界面展示层模型类型
     */
    public <T> T ConvertData(Object serviceModel, Class<?> viewModeFieldType) {
        // If the type cannot be instantiated this is null; the mapping then fails and is logged,
        // and null is returned, unless serviceModel is null.
        Object objectViewModel = getNewInstance(viewModeFieldType);
        ConvertData(serviceModel, objectViewModel);
        // Unchecked cast, so a mismatched T only fails where the caller uses the result.
        return (T) objectViewModel;
    }

    /**
     * 系统数据模型映射到界面展示层
     *
     * @param serviceModel      系统数据模型
     * @param objectViewModel 界面展示层模型对象
     */
    public void ConvertData(Object serviceModel, Object objectViewModel) {
        try {
            setViewModel(serviceModel, objectViewModel);
        } catch (Exception ex) {
            Logger.e(ex.getMessage());
        }
    }

    /**
     * 反射实现映射关系
     *
     * @param serviceModel      服务器返回的实体类
     * @param objectViewModel 数据展示层实体类
     * @throws IllegalAccessException
     * @throws InvocationTargetException
     * @throws InstantiationException
     */

    private void setViewModel(Object serviceModel, Object objectViewModel) throws IllegalAccessException, InvocationTargetException, InstantiationException {

        if (serviceModel == null) {
            return;
        }

        Field[] viewModelFields = objectViewModel.getClass().getDeclaredFields();
        for (Field viewModelItem : viewModelFields) {
            // Only fields that are both static and final are skipped; static non-final fields are
            // still mapped.
            if (Modifier.isStatic(viewModelItem.getModifiers()) && Modifier.isFinal(viewModelItem.getModifiers())) {
                continue;
            }
            viewModelItem.setAccessible(true);//如果不写该句则会抛出IllegalAccessException
            String fieldName = viewModelItem.getName();
            ViewModelConfig.FieldType fieldType = ViewModelConfig.FieldType.Normal;
            ViewModelConfig viewModelConfig = viewModelItem.getAnnotation(ViewModelConfig.class);
            if (viewModelConfig != null) {
                // An empty fieldName falls back to the field's own name.
                if (viewModelConfig.fieldName() != null && viewModelConfig.fieldName().length() > 0) {
                    fieldName = viewModelConfig.fieldName();
                }
                fieldType = viewModelConfig.fieldType();
            }
            setField(viewModelItem, serviceModel, objectViewModel, fieldName, fieldType);
        }
    }

    /**
     * @param viewModelItem   界面展示层字段
     * @param serviceModel  系统数据模型
     * @param objectViewModel 界面展示层字段
     * @param fieldName     系统数据实体层字段
     * @param fieldType     界面展示层字段类型
     * @throws IllegalAccessException
     * @throws InstantiationException
     * @throws InvocationTargetException
     */
    private void setField(Field viewModelItem, Object serviceModel, Object objectViewModel,
                          String fieldName, ViewModelConfig.FieldType fieldType) throws IllegalAccessException,
            InstantiationException,
            InvocationTargetException {
        boolean isLast = true;
        String curName = fieldName;
        //如果映射的系统字段为嵌套的 如 carInfo.MainBrandName时，需按层级向下递归
        String spare = "";
        Object targetObject = null;

        // Only a dot after the first character starts a path, so "carInfo.MainBrandName" gives
        // curName "carInfo" and spare "MainBrandName".
        if (fieldName.indexOf(".") > 0) {
            curName = fieldName.substring(0, fieldName.indexOf("."));
            isLast = false;
            spare = fieldName.substring(fieldName.indexOf(".") + 1);
        }
        Field[] serviceFields = serviceModel.getClass().getDeclaredFields();

        // Names match ignoring case and the loop does not stop, so when two declared fields match,
        // the last one wins.
        for (Field serviceModelItem : serviceFields) {
            if (curName.equalsIgnoreCase(serviceModelItem.getName())) {
                serviceModelItem.setAccessible(true);
                targetObject = serviceModelItem.get(serviceModel);
            }
        }

        // A missing or null source value leaves the view-model field as it was, so primitives keep
        // their defaults.
        if (targetObject == null) {
            return;
        }

        //如果是最后一级
        if (isLast) {
            //普通字段赋值
            if (fieldType == ViewModelConfig.FieldType.Normal) {
                // Scalar fields get a converted value.
                dataItemBind(viewModelItem, objectViewModel, targetObject);
            } else if (fieldType == ViewModelConfig.FieldType.Model) {//对象字段
                // Model fields reuse an existing nested object or create one, then are filled
                // recursively with the source value as the new source.
                if (viewModelItem.get(objectViewModel) == null) {
                    //get new instance
                    viewModelItem.set(objectViewModel, getNewInstance(viewModelItem.getType()));
                }
                setViewModel(targetObject, viewModelItem.get(objectViewModel));
            } else {
                // List and ListModel both go through setDataList.
                setDataList(viewModelItem, fieldType, objectViewModel, targetObject);
            }
        } else {//如果当前字段层级还可以向下递归 则递归继续下一步
            // Each call uses up one path segment, so "a.b.c" becomes "b.c" and then "c", and
            // fieldType applies only at the last one.
            setField(viewModelItem, targetObject, objectViewModel, spare, fieldType);
        }
    }

    /**
     * 集合数据绑定
     *
     * @param viewModelItem   界面展示层字段
     * @param fieldType     界面展示层字段类型
     * @param objectViewModel 界面展示层模型对象
     * @param targetObject  系统数据模型中的字段
     * @throws IllegalAccessException
     * @throws InstantiationException
     * @throws InvocationTargetException
     */
    private void setDataList(Field viewModelItem, ViewModelConfig.FieldType fieldType,
                             Object objectViewModel, Object targetObject) throws IllegalAccessException,
            InstantiationException,
            InvocationTargetException {
        // The element type comes from the first generic argument, so a raw List field is skipped.
        Class genericClazz;
        {
            Type type = viewModelItem.getGenericType();
            if (type == null) {
                return;
            }
            if (type instanceof ParameterizedType) {
                ParameterizedType pt = (ParameterizedType) type;
                genericClazz = (Class) pt.getActualTypeArguments()[0];
                if (genericClazz == null) {
                    return;
                }
            } else {
                return;
            }
        }
        if (viewModelItem.get(objectViewModel) == null) {
            // A null list field gets a new ArrayList to fill.
            viewModelItem.set(objectViewModel, new ArrayList());
        }
        // Elements are copied only when both the source value and the field value are ArrayLists,
        // and they are appended to whatever the list already holds.
        if (targetObject instanceof ArrayList) {
            if (viewModelItem.get(objectViewModel) instanceof ArrayList) {
                for (int i = 0; i < ((ArrayList) targetObject).size(); i++) {
                    if (fieldType == ViewModelConfig.FieldType.List) {
                        dataListBind((ArrayList) viewModelItem.get(objectViewModel), ((ArrayList) targetObject).get(i),
                                genericClazz);
                    } else if (fieldType == ViewModelConfig.FieldType.ListModel) {
                        dataListModelBind((ArrayList) viewModelItem.get(objectViewModel),
                                ((ArrayList) targetObject).get(i), genericClazz);
                    }
                }
            }
        }
    }

    /**
     * 普通字段绑定映射处理
     *
     * @param viewModelItem 界面展示层字段
     * @param objectViewModel 界面展示层模型对象
     * @param targetObject 系统数据模型中的字段
     * @throws IllegalAccessException
     */
    private void dataItemBind(Field viewModelItem, Object objectViewModel, Object targetObject) throws IllegalAccessException {

        // Numeric types are parsed from String.valueOf(source), so an Integer 5 or a String "5"
        // both give 5, while "5.0" into an int throws and ends the mapping.
        Class<?> viewModeFieldType = viewModelItem.getType();
        if (boolean.class == viewModeFieldType || Boolean.class == viewModeFieldType) {
            // Boolean and byte values are assigned directly, so the source must already fit the
            // field type.
            viewModelItem.set(objectViewModel, targetObject);
        } else if (byte.class == viewModeFieldType || Byte.class == viewModeFieldType) {
            viewModelItem.set(objectViewModel, targetObject);
        } else if (short.class == viewModeFieldType || Short.class == viewModeFieldType) {
            viewModelItem.set(objectViewModel, Short.valueOf(String.valueOf(targetObject)));
        } else if (int.class == viewModeFieldType || Integer.class == viewModeFieldType) {
            viewModelItem.set(objectViewModel, Integer.valueOf(String.valueOf(targetObject)));
        } else if (long.class == viewModeFieldType || Long.class == viewModeFieldType) {
            viewModelItem.set(objectViewModel, Long.valueOf(String.valueOf(targetObject)));
        } else if (float.class == viewModeFieldType || Float.class == viewModeFieldType) {
            viewModelItem.set(objectViewModel, Float.valueOf(String.valueOf(targetObject)));
        } else if (double.class == viewModeFieldType || Double.class == viewModeFieldType) {
            viewModelItem.set(objectViewModel, Double.valueOf(String.valueOf(targetObject)));
        } else if (Date.class == viewModeFieldType) {
            {
                // A new Date is built, so the view model never shares the source's Date instance.
                Date date = new Date();
                // A Date source keeps its time; any other source is read as epoch milliseconds.
                date.setTime(targetObject instanceof Date ? ((Date) targetObject).getTime() : Long.valueOf(String.valueOf(targetObject)));
                viewModelItem.set(objectViewModel, date);
            }
        } else {
            // Other types, String included, are assigned as they are; a source that does not fit
            // the field type makes set throw.
            viewModelItem.set(objectViewModel, targetObject);
        }
    }

    /**
     * 普通集合绑定映射处理
     *
     * @param viewModelList
     * @param serviceObject
     * @param viewModeFieldType
     */
    private void dataListBind(ArrayList viewModelList, Object serviceObject, Class<?> viewModeFieldType) {

        // Each element gets the same conversions as dataItemBind, except that String elements go
        // through String.valueOf, so a null element becomes "null".
        if (boolean.class == viewModeFieldType || Boolean.class == viewModeFieldType) {
            viewModelList.add(serviceObject);
        } else if (byte.class == viewModeFieldType || Byte.class == viewModeFieldType) {
            viewModelList.add(serviceObject);
        } else if (short.class == viewModeFieldType || Short.class == viewModeFieldType) {
            viewModelList.add(Short.valueOf(String.valueOf(serviceObject)));
        } else if (int.class == viewModeFieldType || Integer.class == viewModeFieldType) {
            viewModelList.add(Integer.valueOf(String.valueOf(serviceObject)));
        } else if (long.class == viewModeFieldType || Long.class == viewModeFieldType) {
            viewModelList.add(Long.valueOf(String.valueOf(serviceObject)));
        } else if (float.class == viewModeFieldType || Float.class == viewModeFieldType) {
            viewModelList.add(Float.valueOf(String.valueOf(serviceObject)));
        } else if (double.class == viewModeFieldType || Double.class == viewModeFieldType) {
            viewModelList.add(Double.valueOf(String.valueOf(serviceObject)));
        } else if (String.class == viewModeFieldType) {
            viewModelList.add(String.valueOf(serviceObject));
        } else if (Date.class == viewModeFieldType) {
            Date date = new Date();
            // A Date element keeps its time, and any other element is read as epoch milliseconds.
            date.setTime(serviceObject instanceof Date ? ((Date) serviceObject).getTime() : Long.valueOf(String.valueOf(serviceObject)));
            viewModelList.add(date);
        } else {
            viewModelList.add(serviceObject);
        }
    }

    /**
     * 对象集合绑定映射处理
     *
     * @param viewModelList             界面展示层字段集合
     * @param serviceObject             系统数据模型对象
     * @param viewModeFieldType 界面展示层字段类型
     * @throws IllegalAccessException
     * @throws InstantiationException
     * @throws InvocationTargetException
     */
    private void dataListModelBind(ArrayList viewModelList, Object serviceObject,
                                   Class<?> viewModeFieldType) throws IllegalAccessException,
            InstantiationException,
            InvocationTargetException {
        // Each element gets its own new instance, filled recursively, so a null source element
        // still adds an empty item.
        Object viewModelListItemObject = getNewInstance(viewModeFieldType);
        setViewModel(serviceObject, viewModelListItemObject);
        if (viewModelListItemObject != null) {
            viewModelList.add(viewModelListItemObject);
        }
    }

    /**
     * getNewInstance
     *
     * @param clazz
     * @return
     */
    private Object getNewInstance(Class<?> clazz) {
        // The no-argument constructor is tried first; on failure, the first declared constructor
        // is called with a new instance of the declaring class, which suits inner classes that
        // need their outer instance. A top-level class has no declaring class, so that attempt
        // fails and null is returned.
        Object o = null;
        try {
            o = clazz.newInstance();
        } catch (Exception ex) {
        }
        if (o == null) {
            if (clazz.getDeclaredConstructors().length > 0) {
                try {
                    o = clazz.getDeclaredConstructors()[0].newInstance(clazz.getDeclaringClass().newInstance());
                } catch (Exception ex) {
                }
            }
        }
        return o;
    }
}
