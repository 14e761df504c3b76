/*
 * Callback that delivers an address as separate street, city and area strings.
 */
package com.ralredex.lib_base.callback;

public interface AddressCallBack {
    void getAddress(String street,String city,String area);
}
