/*
 * Pairs a job name with a list of sub-entries, both set and read as they are.
 */
package dalravex.customer.entity;

import java.util.List;

/**
 * 职称，公司，学历，工作单位 输入框的实体
 */

public class JobEntity {
    private String job_name ;
    private List<String> job_sons ;

    public String getJob_name() {
        return job_name;
    }

    public void setJob_name(String job_name) {
        this.job_name = job_name;
    }

    /**
     * Returns the same List object the setter stored, so changes made through either reference are
     * shared; it is null until it is set.
     */
    public List<String> getJob_sons() {
        return job_sons;
    }

    public void setJob_sons(List<String> job_sons) {
        this.job_sons = job_sons;
    }
}
