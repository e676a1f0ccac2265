package com.ociweb.vxssiop;

import org.omg.VxSSIOP._CurrentLocalBase;

/**
 * Stand-in for the security transport's Current: holds the credential of the caller on whose
 * behalf the ORB makes its next requests.
 */
public class VxSSIOPCurrentImpl extends _CurrentLocalBase {
    private volatile byte[] originatorCredential;

    public void set_originator_credential(byte[] cred) {
        originatorCredential = cred.clone();
    }
}
