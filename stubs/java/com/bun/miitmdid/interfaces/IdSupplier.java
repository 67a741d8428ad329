// Stand-in for the MSA OAID SDK (com.bun.miitmdid): the ids a device offers; here there are none.
package com.bun.miitmdid.interfaces;

public interface IdSupplier {
    /**
     * Only getOAID is declared here; MSA's IdSupplier also gives the VAID and AAID.
     */
    String getOAID();
}
