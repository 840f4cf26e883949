/*
 * Declares no fields or methods and only marks a type as Serializable.
 */
package com.ralbelio.partybuild.data;

import java.io.Serializable;

public class MyOrganizationLocation implements Serializable {

}
