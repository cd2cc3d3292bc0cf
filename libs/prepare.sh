#!/usr/bin/env bash
# Unpacks the AARs that Maven copied to target/aar, compiles the app's resources with theirs through
# Debian's aapt (one R class per package, all sharing the app's ids) and puts the AAR classes into
# target/classes. Arguments: the module's target dir, the app's src/main (AndroidManifest.xml, res/).
set -euo pipefail
target=$(realpath "$1")
main=$(realpath "$2")
# Packages of the program's own code that read R without the manifest's package.
own_r="app:res:com.valsafen.android.ui:Kc:app.chart:app.menu"
framework=/usr/share/android-framework-res/framework-res.apk

mkdir -p "$target/aar-x" "$target/classes" "$target/generated-sources/r" "$target/symbols"
res=()
pkgs=()
for aar in "$target"/aar/*.aar; do
  name=$(basename "$aar" .aar)
  dir="$target/aar-x/$name"
  if [ ! -f "$dir/.done" ]; then
    rm -rf "$dir" && mkdir -p "$dir"
    (cd "$dir" && jar xf "$aar")
    if [ -d "$dir/res" ]; then
      # aapt v1 reads ids only as <item type="id" .../>
      grep -rlE '<id name=' "$dir/res" | xargs -r sed -i -E 's#<id name="([^"]*)"\s*/>#<item type="id" name="\1"/>#g' || true
      # Debian's framework table (API 29) has no android:lStar
      grep -rl 'android:lStar' "$dir/res" | xargs -r sed -i -E '/android:lStar/d' || true
    fi
    for j in "$dir/classes.jar" "$dir"/libs/*.jar; do
      [ -f "$j" ] && (cd "$target/classes" && jar xf "$j")
    done
    rm -rf "$target/classes/META-INF/versions"
    touch "$dir/.done"
  fi
  if [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then res+=(-S "$dir/res"); fi
  pkg=$(grep -oE 'package="[^"]+"' "$dir/AndroidManifest.xml" | head -1 | cut -d'"' -f2)
  [ -n "$pkg" ] && pkgs+=("$pkg")
done

extra=$(printf '%s\n' "$own_r" "${pkgs[@]}" | tr ':' '\n' | sort -u | paste -sd: -)
stamp="$target/resources.ap_"
if [ -z "$(find "$main/res" "$main/AndroidManifest.xml" -newer "$stamp" 2>/dev/null)" ] && [ -f "$stamp" ]; then
  exit 0
fi
rm -rf "$target/generated-sources/r" && mkdir -p "$target/generated-sources/r"
aapt package -f -m --auto-add-overlay --no-version-vectors \
  -M "$main/AndroidManifest.xml" -I "$framework" \
  -S "$main/res" "${res[@]}" \
  --extra-packages "$extra" \
  -J "$target/generated-sources/r" --output-text-symbols "$target/symbols" \
  -F "$stamp"
