/*
 * Standalone main that exercises the conversion from service models to view models through
 * ViewModelOps.ConvertData. main fills a house listing model and converts it into a collect model.
 * test1 builds a nested test service model and converts it into TestViewModel. In the nested test
 * view classes, each field carries a ViewModelConfig annotation that names the matching service
 * field and, for lists and nested models, its field type.
 */
package com.solradex.user.debug;

import com.solradex.user.business.mine.collect.model.bizmodel.NewCollectBizModel;
import com.solradex.user.business.model.NewHouseDataListModel;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

public class ModelTest {
    public static void main(String[] args) {
        NewHouseDataListModel serviceModel = new NewHouseDataListModel();
        NewCollectBizModel collectBizModel = new NewCollectBizModel();
        serviceModel.setSubEstateId(1);
        serviceModel.setStartTotalPrice(BigDecimal.valueOf(2));
        serviceModel.setEndTotalPrice(BigDecimal.valueOf(22345));
        serviceModel.setEstateName("dfasf");
        serviceModel.setEstateSubName("xxxx");
        serviceModel.setUnitPrice(BigDecimal.valueOf(222));
        serviceModel.setImageUrl("werwer");

        // The converted result is cast to the requested class and only kept in a local; nothing is
        // printed.
        NewCollectBizModel newCollectBizModel = (NewCollectBizModel) ViewModelOps.getInstance().ConvertData(serviceModel, NewCollectBizModel.class);
    }

    private static void test1() {
        TestServiceModel testServiceModel = new TestServiceModel();
        TestServiceSubModel testServiceSubModel = new TestServiceSubModel();
        testServiceSubModel.test1 = "30%";
        testServiceSubModel.test2 = 22;
        testServiceSubModel.test3 = "333";
        testServiceSubModel.test4 = "123";
        testServiceSubModel.test5 = -10;
        testServiceModel.es1 = testServiceSubModel;
        testServiceModel.eaddr = "上海";
        testServiceModel.dt = "长宁";
        testServiceModel.seid = 1;
        testServiceModel.listTest = new ArrayList<>();
        testServiceModel.listTest.add("1");
        testServiceModel.listTest.add("2");
        testServiceModel.listTest.add("3");
        testServiceModel.listTest.add("4");
        testServiceModel.listTest2 = new ArrayList<>();
        testServiceModel.listTest2.add(12);
        testServiceModel.listTest3 = new ArrayList<>();
        testServiceModel.listTest3.add(testServiceSubModel);

        TestViewModel testViewModel = new TestViewModel();
        // The freshly created TestViewModel is replaced by the converted result, so only the
        // returned object is used.
        testViewModel = (TestViewModel) ViewModelOps.getInstance().ConvertData(testServiceModel,TestViewModel.class);

    }

    /**
     * Unlike the other nested classes this one is an inner, non-static class, so an instance needs
     * an enclosing ModelTest instance.
     */
    public class TestViewSubModel {
        @ViewModelConfig(fieldName = "test1")
        public String greenRate;
        @ViewModelConfig(fieldName = "test2")
        public int subEstateId;
    }

    public static class TestViewModel {
        @ViewModelConfig(fieldName = "eaddr")
        public String estateAddr;
        @ViewModelConfig(fieldName = "dt")
        public String district;
        @ViewModelConfig(fieldName = "seid")
        public double subEstateId;

        /**
         * Maps the Integer list listTest2 onto a list declared with String elements, marked as a
         * plain list.
         */
        @ViewModelConfig(fieldName = "listTest2", fieldType = ViewModelConfig.FieldType.List)
        public List<String> listView1;

        /**
         * ListModel marks a list of models. Each TestServiceSubModel in listTest3 is paired with a
         * TestViewSubModel, whose annotations name test1 and test2.
         */
        @ViewModelConfig(fieldName = "listTest3", fieldType = ViewModelConfig.FieldType.ListModel)
        public List<TestViewSubModel> listView2;

        /**
         * Model marks a single nested model. es1 maps to this field, whose greenRate and
         * subEstateId name test1 and test2, so the values 30% and 22 set in test1 line up with
         * them.
         */
        @ViewModelConfig(fieldName = "es1", fieldType = ViewModelConfig.FieldType.Model)
        public TestViewSubModel testViewSubModel;
    }


    /**
     * listTest here, and test3, test4 and test5 in the sub-model, have no matching annotation in
     * the view models.
     */
    public static class TestServiceModel {
        public String eaddr;
        public String dt;
        public float seid;
        public TestServiceSubModel es1;
        public List<String> listTest;
        public List<Integer> listTest2;
        public List<TestServiceSubModel> listTest3;
    }

    public static class TestServiceSubModel {
        public String test1;
        public int test2;
        public String test3;
        public String test4;
        public int test5;
    }
}
