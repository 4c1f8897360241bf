package oid;

import asn1.ObjectIdentifier;

/**
 * Each constant is built from an earlier one with branch(), so changing OID_BASE moves every
 * identifier below it. Parents must stay declared above their children, because an interface field
 * initializer cannot refer to a field declared later.
 */
public interface Oids {
    ObjectIdentifier OID_BASE = new ObjectIdentifier("1.3.36.3");
    ObjectIdentifier OID_BASE_2_1 = OID_BASE.branch("2.1");
    ObjectIdentifier OID_BASE_2_2 = OID_BASE.branch("2.2");
    ObjectIdentifier OID_BASE_2_3 = OID_BASE.branch("2.3");
    ObjectIdentifier OID_BASE_3_1 = OID_BASE.branch("3.1");
    ObjectIdentifier OID_BASE_3_1_2 = OID_BASE_3_1.branch("2");
    ObjectIdentifier OID_BASE_3_1_3 = OID_BASE_3_1.branch("3");
    ObjectIdentifier OID_BASE_3_1_4 = OID_BASE_3_1.branch("4");
    ObjectIdentifier OID_BASE_3_2 = OID_BASE.branch("3.2");
    ObjectIdentifier OID_BASE_3_2_1 = OID_BASE_3_2.branch("1");
    ObjectIdentifier OID_BASE_3_2_2 = OID_BASE_3_2.branch("2");
    /**
     * Branches straight from OID_BASE with "3.2.8" instead of from OID_BASE_3_2. Its children
     * below depend on this constant, not on OID_BASE_3_2.
     */
    ObjectIdentifier OID_BASE_3_2_8 = OID_BASE.branch("3.2.8");
    ObjectIdentifier OID_BASE_3_2_8_1 = OID_BASE_3_2_8.branch("1");
    ObjectIdentifier OID_BASE_3_2_8_1_1 = OID_BASE_3_2_8_1.branch("1");
    ObjectIdentifier OID_BASE_3_2_8_1_1_1 = OID_BASE_3_2_8_1_1.branch("1");
    ObjectIdentifier OID_BASE_3_2_8_1_1_2 = OID_BASE_3_2_8_1_1.branch("2");
    ObjectIdentifier OID_BASE_3_2_8_1_1_3 = OID_BASE_3_2_8_1_1.branch("3");
    ObjectIdentifier OID_BASE_3_2_8_1_1_4 = OID_BASE_3_2_8_1_1.branch("4");
    ObjectIdentifier OID_BASE_3_2_8_1_1_5 = OID_BASE_3_2_8_1_1.branch("5");
    ObjectIdentifier OID_BASE_3_2_8_1_1_6 = OID_BASE_3_2_8_1_1.branch("6");
    ObjectIdentifier OID_BASE_3_2_8_1_1_7 = OID_BASE_3_2_8_1_1.branch("7");
    ObjectIdentifier OID_BASE_3_2_8_1_1_8 = OID_BASE_3_2_8_1_1.branch("8");
    ObjectIdentifier OID_BASE_3_2_8_1_1_9 = OID_BASE_3_2_8_1_1.branch("9");
    ObjectIdentifier OID_BASE_3_2_8_1_1_10 = OID_BASE_3_2_8_1_1.branch("10");
    ObjectIdentifier OID_BASE_3_2_8_1_1_11 = OID_BASE_3_2_8_1_1.branch("11");
    ObjectIdentifier OID_BASE_3_2_8_1_1_12 = OID_BASE_3_2_8_1_1.branch("12");
    ObjectIdentifier OID_BASE_3_2_8_1_1_13 = OID_BASE_3_2_8_1_1.branch("13");
    ObjectIdentifier OID_BASE_3_2_8_1_1_14 = OID_BASE_3_2_8_1_1.branch("14");
}
