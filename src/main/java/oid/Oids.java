/*
 * Constants for a tree of ASN.1 object identifiers under one base, built with BouncyCastle's
 * branch, which appends arcs to the parent's identifier. For example, OID_BASE_2_1 is 1.3.36.3.2.1
 * and OID_BASE_3_1_2 is 1.3.36.3.3.1.2. Interface fields are public static final, and Java rejects
 * a reference to a field declared further down, so each parent must stay above the children that
 * branch from it.
 */
package oid;

import org.bouncycastle.asn1.ASN1ObjectIdentifier;

public interface Oids {
    ASN1ObjectIdentifier OID_BASE = new ASN1ObjectIdentifier("1.3.36.3");
    ASN1ObjectIdentifier OID_BASE_2_1 = OID_BASE.branch("2.1");
    ASN1ObjectIdentifier OID_BASE_2_2 = OID_BASE.branch("2.2");
    ASN1ObjectIdentifier OID_BASE_2_3 = OID_BASE.branch("2.3");
    ASN1ObjectIdentifier OID_BASE_3_1 = OID_BASE.branch("3.1");
    ASN1ObjectIdentifier OID_BASE_3_1_2 = OID_BASE_3_1.branch("2");
    ASN1ObjectIdentifier OID_BASE_3_1_3 = OID_BASE_3_1.branch("3");
    ASN1ObjectIdentifier OID_BASE_3_1_4 = OID_BASE_3_1.branch("4");
    ASN1ObjectIdentifier OID_BASE_3_2 = OID_BASE.branch("3.2");
    ASN1ObjectIdentifier OID_BASE_3_2_1 = OID_BASE_3_2.branch("1");
    ASN1ObjectIdentifier OID_BASE_3_2_2 = OID_BASE_3_2.branch("2");
    /**
     * Built from OID_BASE with a three-arc branch, giving 1.3.36.3.3.2.8, the same value that
     * OID_BASE_3_2.branch("8") would give.
     */
    ASN1ObjectIdentifier OID_BASE_3_2_8 = OID_BASE.branch("3.2.8");
    ASN1ObjectIdentifier OID_BASE_3_2_8_1 = OID_BASE_3_2_8.branch("1");
    /**
     * Parent of the fourteen leaf arcs, numbered 1 to 14, declared below.
     */
    ASN1ObjectIdentifier OID_BASE_3_2_8_1_1 = OID_BASE_3_2_8_1.branch("1");
    ASN1ObjectIdentifier OID_BASE_3_2_8_1_1_1 = OID_BASE_3_2_8_1_1.branch("1");
    ASN1ObjectIdentifier OID_BASE_3_2_8_1_1_2 = OID_BASE_3_2_8_1_1.branch("2");
    ASN1ObjectIdentifier OID_BASE_3_2_8_1_1_3 = OID_BASE_3_2_8_1_1.branch("3");
    ASN1ObjectIdentifier OID_BASE_3_2_8_1_1_4 = OID_BASE_3_2_8_1_1.branch("4");
    ASN1ObjectIdentifier OID_BASE_3_2_8_1_1_5 = OID_BASE_3_2_8_1_1.branch("5");
    ASN1ObjectIdentifier OID_BASE_3_2_8_1_1_6 = OID_BASE_3_2_8_1_1.branch("6");
    ASN1ObjectIdentifier OID_BASE_3_2_8_1_1_7 = OID_BASE_3_2_8_1_1.branch("7");
    ASN1ObjectIdentifier OID_BASE_3_2_8_1_1_8 = OID_BASE_3_2_8_1_1.branch("8");
    ASN1ObjectIdentifier OID_BASE_3_2_8_1_1_9 = OID_BASE_3_2_8_1_1.branch("9");
    ASN1ObjectIdentifier OID_BASE_3_2_8_1_1_10 = OID_BASE_3_2_8_1_1.branch("10");
    ASN1ObjectIdentifier OID_BASE_3_2_8_1_1_11 = OID_BASE_3_2_8_1_1.branch("11");
    ASN1ObjectIdentifier OID_BASE_3_2_8_1_1_12 = OID_BASE_3_2_8_1_1.branch("12");
    ASN1ObjectIdentifier OID_BASE_3_2_8_1_1_13 = OID_BASE_3_2_8_1_1.branch("13");
    ASN1ObjectIdentifier OID_BASE_3_2_8_1_1_14 = OID_BASE_3_2_8_1_1.branch("14");
}
