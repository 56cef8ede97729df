/*
 * Integer message codes for timer start, timer stop and login events.
 */
package dalravex.customer.agora.config;

public class TimerConstnts {
 public  final static int MSG_TIMER_START=0;
 public  final static int MSG_TIMER_STOP=1;

 public  final static int MSG_TIMER_LOGIN=2;

}
