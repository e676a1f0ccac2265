package com.ociweb.vxssiop;

import org.omg.VxSSIOP._CurrentLocalBase;

/**
 * Stand-in for the security transport's Current, where a caller sets the credential on whose
 * behalf the ORB makes its next requests; over plain IIOP nothing sends it, so it keeps none.
 */
public class VxSSIOPCurrentImpl extends _CurrentLocalBase {
    public void set_originator_credential(byte[] cred) {
    }
}
