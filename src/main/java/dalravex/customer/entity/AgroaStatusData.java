package dalravex.customer.entity;

/**
 * JSON custom info of a refused call invitation; status "1" means the callee is busy.
 */
public class AgroaStatusData {

    private String status;

    public String getStatus() {
        return status;
    }
}
