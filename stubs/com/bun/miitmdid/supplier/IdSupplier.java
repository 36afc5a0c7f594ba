// Stand-in for the MSA OAID SDK's IdSupplier: hands out the ids the SDK read.
package com.bun.miitmdid.supplier;

public interface IdSupplier {

    String getOAID();

    void shutDown();
}
