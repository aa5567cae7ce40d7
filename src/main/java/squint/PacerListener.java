package squint;

/**
The <tt>PacerListener</TT> interface allows your program
to react to events that occur over <i>time</i>.  To use
a <tt>PacerListener</tt>, create an object of your program's class
using the <tt>implements</tt> clause.  You must then
implement the <tt>tick</TT> method of the
<tt>PacerListener</tt> interface.
</p>

The <tt>PacerListener</TT> is activated using
a PaceMaker object.  The <tt>tick</tt> method
will be called whenever the PaceMaker ticks.
The PaceMaker will be the argument to the <tt>tick</tt>
method, so that it may be stopped as needed.

@see PaceMaker
*/

public interface PacerListener {

/**
The "tick" method is called whenever the time stated
in the PaceMaker constructor has passed.
</p>

Your program should not do anything overly strenuous or time
intense here.  This will only affect the accuracy
of future "ticks."

@param pm The PaceMaker object that invoked this method.
@see PaceMaker
@see PaceMaker#stop

*/
    
public void tick(PaceMaker pm);

}
