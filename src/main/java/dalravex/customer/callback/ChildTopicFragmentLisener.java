/*
 * Listener that receives a target id, an untyped bean and an int position.
 */
package dalravex.customer.callback;

public interface ChildTopicFragmentLisener {

    void onItemClickLisener(String targetId,Object bean,int pos);
}
