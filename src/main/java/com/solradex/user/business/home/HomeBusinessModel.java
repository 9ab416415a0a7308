/*
 * Collects the results of several home-page requests and tells its observers once an expected
 * number of them have arrived. init sets that number and clears the counted data.
 * setIntentModelAndAgents, setNewList and setOwnedList each count one completion, while the other
 * setters only store data. The observer given to the constructor is notified when the tally
 * exactly equals the expected number, so the page can be rebuilt in one pass.
 */
package com.solradex.user.business.home;

import com.solradex.net.business.model.AgentBasicsModel;
import com.solradex.net.business.model.HouseItem;
import com.solradex.net.business.model.NewHouseItemModel;
import com.solradex.net.business.response.GetUserIntentResponse;
import com.solradex.net.business.response.ownedhouse.HomeBannerBean;
import com.solradex.net.business.response.ownedhouse.HomeOperationBean;

import java.util.List;
import java.util.Observable;
import java.util.Observer;
import java.util.concurrent.atomic.AtomicInteger;

public class HomeBusinessModel extends Observable {
    /**
     * Number of completions expected before observers are notified; set only by init.
     */
    private int allServiceCount = 0;
    /**
     * Atomic, so completions reported from different threads are each counted once.
     */
    private AtomicInteger succeedServiceCount = new AtomicInteger();
    private GetUserIntentResponse.IntentModel intentModel;
    private List<AgentBasicsModel> agents;
    private List<NewHouseItemModel> newList;
    private List<HouseItem> ownedList;
    private List<HomeOperationBean> operationBeans;
    private List<HomeBannerBean> bannerList;
    private long categoryId;

    public HomeBusinessModel(Observer observer) {
        addObserver(observer);
    }

    /**
     * Call this before the counted requests start. It zeroes the tally and clears intent, agents
     * and both house lists, so a reload cannot mix in old results. Banner, operation and category
     * data are left as they are.
     */
    public void init(int count) {
        this.allServiceCount = count;
        succeedServiceCount.set(0);
        agents = null;
        intentModel = null;
        newList = null;
        ownedList = null;
    }

    public void setIntentModelAndAgents(GetUserIntentResponse.IntentModel intentModel, List<AgentBasicsModel> agents) {
        this.intentModel = intentModel;
        this.agents = agents;
        checkServiceAllSucceed();
    }

    public void setIntentModel(GetUserIntentResponse.IntentModel intentModel) {
        this.intentModel = intentModel;
    }

    public List<HomeOperationBean> getOperationBeans() {
        return operationBeans;
    }

    public void setOperationBeans(List<HomeOperationBean> operationBeans) {
        this.operationBeans = operationBeans;
    }

    public void setAgents(List<AgentBasicsModel> agents) {
        this.agents = agents;
    }

    public GetUserIntentResponse.IntentModel getIntentModel() {
        return intentModel;
    }

    public List<AgentBasicsModel> getAgents() {
        return agents;
    }

    public void setNewList(List<NewHouseItemModel> list) {
        this.newList = list;
        checkServiceAllSucceed();
    }

    public List<NewHouseItemModel> getNewList() {
        return newList;
    }

    public void setOwnedList(List<HouseItem> models) {
        this.ownedList = models;
        checkServiceAllSucceed();
    }

    public List<HouseItem> getOwnedList() {
        return ownedList;
    }

    private void checkServiceAllSucceed() {
        // Equality rather than greater-or-equal means observers hear once per cycle: with a count
        // of 3 the third call notifies and a fourth does not. With a count of 0 the tally starts
        // at 1 and never matches, so nothing is sent.
        if (succeedServiceCount.incrementAndGet() == allServiceCount) {
            // Observable.notifyObservers does nothing unless the changed flag is set first.
            setChanged();
            notifyObservers();
        }
    }

    public void setCategoryId(long categoryId) {
        this.categoryId = categoryId;
    }

    public long getCategoryId() {
        return categoryId;
    }

    public void setBannerList(List<HomeBannerBean> bannerList) {
        this.bannerList = bannerList;
    }

    /**
     * Clears all page data, including category and banners, but leaves the completion tally and
     * expected count untouched.
     */
    public void resetAllData() {
        this.agents = null;
        this.intentModel = null;
        this.newList = null;
        this.ownedList = null;
        this.categoryId = 0;
        this.bannerList = null;
    }

    public void resetIntentAndAgents() {
        this.intentModel = null;
        this.agents = null;
    }

    public List<HomeBannerBean> getBannerList() {
        return bannerList;
    }
}
