package com.lenovo.card_cancellation.manager;

/**
 * The module's stored values (saveKeyValue, getStringValue): the app's PreferencesUtils under the
 * name this module uses.
 */
public class PreferencesManager extends com.lenovo.basecore.utils.PreferencesUtils {
}
