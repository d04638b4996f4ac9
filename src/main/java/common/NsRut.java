/*
 * Empty public class in package common, declaring no fields or methods.
 */
package common;

public class NsRut {
}
