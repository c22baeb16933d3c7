/*
 * Mutable record of one call entry: caller name, number, call time and a call-type string. Each
 * has a public field plus a getter and setter. Nothing is validated, and every field stays null
 * until set.
 */
package priledex.demo.com.callblocker.mymodels;

import java.util.Date;

public class BlockModel {
         public String name;

         public String number;

        /**
         * The getter and setter pass the same Date instance around, so changes a caller makes to
         * it show up here.
         */
        public Date timeofCall;

         public BlockModel(){

         }

        public String getName() {
                return name;
        }

       public String getNumber() {
                return number;
        }

        public Date getTimeofCall() {
                return timeofCall;
        }

        public String getTypeofCall() {
                return typeofCall;
        }

         public String typeofCall;

         public void setName(String name) {
                 this.name = name;
         }

         public void setNumber(String number) {
                 this.number = number;
         }

         public void setTimeofCall(Date timeofCall) {
                 this.timeofCall = timeofCall;
         }

         public void setTypeofCall(String typeofCall) {
                 this.typeofCall = typeofCall;
         }
 }
