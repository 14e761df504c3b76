/*
 * Keeps one shared list of receive addresses and the id of the address the user picked.
 * getCheckedAddress matches that id against the list. If nothing matches, it falls back to the
 * address flagged default, then to the first entry, and stores the result as the new checked id.
 * cacheAddressList refills the same list object, so a list obtained from getAddressList sees
 * reloads.
 */
package com.ralredex.ebike.shop.mvp.address;

import com.ralredex.ebike.bean.data.shop.UserReceiveAddress;

import java.util.ArrayList;

public class UserReceiveAddressCache {

    /**
     * -1 means nothing is picked, and getCheckedAddress treats any negative id the same way.
     */
    public long                      checkedAddressId;
    public ArrayList<UserReceiveAddress> addressList;

    public static UserReceiveAddressCache getInstance(){
        return UserReceiveAddressCache.SingletonHolder.getInstance2();
    }

    public static class SingletonHolder{
        public static final UserReceiveAddressCache instance = new UserReceiveAddressCache();

        public static UserReceiveAddressCache getInstance2() {
            return instance;
        }
    }

    public UserReceiveAddressCache(){
        checkedAddressId = -1;
        addressList = new ArrayList<>();
    }

    /**
     * An id that matches no entry, such as one whose address has left the list, falls through to
     * selectDefaultAddress, which also overwrites the stored id.
     */
    public final UserReceiveAddress findCheckedAddress(){

        UserReceiveAddress address;
        for (int i = 0; i < addressList.size(); i++) {
            address = addressList.get(i);

            if(address.getId() == checkedAddressId){
                return address;
            }
        }

        return selectDefaultAddress();
    }

    public final UserReceiveAddress selectDefaultAddress(){

        UserReceiveAddress address;
        for (int i = 0; i < addressList.size(); i++) {
            address = addressList.get(i);

            if(address.isDefault()){
                checkedAddressId = address.getId();
                return address;
            }
        }

        // Reached when no entry is flagged default; getCheckedAddress calls this only after
        // confirming the list is non-empty.
        address = addressList.get(0);
        checkedAddressId = address.getId();
        return address;
    }

    /**
     * The list is cleared first, so a null or empty argument leaves the cache empty rather than
     * stale.
     */
    public void cacheAddressList(ArrayList<UserReceiveAddress> addressList){
        this.addressList.clear();
        if(addressList != null && !addressList.isEmpty())
            this.addressList.addAll(addressList);
    }

    public void clearData(){
        this.checkedAddressId = -1;
        this.addressList.clear();
    }

    public UserReceiveAddress getAddressByPosition(int position){

        if(!addressList.isEmpty() && position < addressList.size() && position >= 0){

            return addressList.get(position);
        }

        return null;
    }

    public ArrayList<UserReceiveAddress> getAddressList(){
        return this.addressList;
    }

    public UserReceiveAddress getCheckedAddress(){

        // An empty list also resets the checked id.
        if(addressList == null || addressList.isEmpty()){
            checkedAddressId = -1;
            return null;
        }

        if(checkedAddressId < 0){
            return selectDefaultAddress();
        }else{
            return findCheckedAddress();
        }
    }

    public long getCheckedAddressId() {
        return checkedAddressId;
    }

    public void setCheckedAddressId(long checkedAddressId) {
        this.checkedAddressId = checkedAddressId;
    }
}
