/*
 * Generic callback through which a changed model of type M is reported.
 */
package interfaces;

public interface ModelListener<M> 
{
	public void modelChanged( M model );
	
}
