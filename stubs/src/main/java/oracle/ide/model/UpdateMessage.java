// Stand-in for the IDE host's model update message.
package oracle.ide.model;

public class UpdateMessage {
}
