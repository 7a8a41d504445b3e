package framework.app.base.card;

/**
 * Marks the content classes a card's JSON is parsed into (registered per card type).
 */
public interface CardContent {
}
