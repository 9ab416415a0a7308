/*
 * Gives loaders the observer registration and notification support of java.util.Observable.
 */
package com.solradex.user.business.loader;

import java.util.Observable;

public class BaseLoader extends Observable {

}
