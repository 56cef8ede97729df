/*
 * Declares no fields or methods, so its instances carry no data.
 */
package dalravex.customer.entity;

public class GradeEntity {
}
