package hunter.herbiboar.task;

import com.google.common.collect.ImmutableSet;

import java.util.Set;

import lombok.Value;

@Value
public class TrailToSpot {

    int varbitId;
    int value;
    int footprint;

    @Override
    public boolean equals(final Object other){
        if(this == other)
            return true;

        if(!(other instanceof TrailToSpot))
            return false;

        final TrailToSpot _other = (TrailToSpot) other;

        if(this.getVarbitId() != _other.getVarbitId()){
            return false;
        }

        if(this.getValue() != _other.getValue()){
            return false;
        }

        if(this.getFootprint() != _other.getFootprint()){
            return false;
        }

        return true;
    }

    @Override
    public int hashCode(){
        final int PRIME = 59;
        var result = 1;

        result = result * PRIME + this.getVarbitId();
        result = result * PRIME + this.getValue();
        result = result * PRIME + this.getFootprint();

        return result;
    }

    Set<Integer> getFootprintIds() {
        return ImmutableSet.of(footprint, footprint + 1);
    }

}
