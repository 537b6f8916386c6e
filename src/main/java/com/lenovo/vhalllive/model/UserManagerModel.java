/*
 * Contract for user-related requests whose results are parsed into a class the caller chooses and
 * delivered through a RequestCallback.
 */
package com.lenovo.vhalllive.model;

import com.lenovo.vhalllive.presenter.RequestCallback;

public interface UserManagerModel {
    <T> void getAccessToken(Class<T> beanClass, RequestCallback<T> callback);

    <T> void getUserPower(Class<T> beanClass, RequestCallback<T> callback);
}
