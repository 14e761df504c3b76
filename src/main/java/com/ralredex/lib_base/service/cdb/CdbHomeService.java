package com.ralredex.lib_base.service.cdb;

/**
 * The manager reports false when no implementation is registered.
 */
public interface CdbHomeService {

    /**
     * 获取model
     * @return model 弹窗
     */
    boolean storeModel();

}
